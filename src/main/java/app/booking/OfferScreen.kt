package app.booking

/** The screen an offer shows on, which its data binding's buttons answer through. */
interface OfferScreen
