/*
 * A mutable paging request: the caller sets a start and end date as strings, a page number and a
 * page size (records). Unset ints stay 0 and unset dates stay null, and nothing here checks the
 * dates' format or their order.
 */
package com.caltelin.driverapp.bookings.models;

/** A page of the job-pool bookings the driver has archived. */
public class ArchivedBookingsReqParams {

    private String startDate;
    private String endDate;
    private int pageNumber;
    /**
     * The number of rows per page, read together with pageNumber.
     */
    private int records;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }
}
