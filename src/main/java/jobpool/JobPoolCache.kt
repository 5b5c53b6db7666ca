package jobpool

/** Keeps the job pool last fetched; its entries come in with the bidding screens. */
class JobPoolCache
