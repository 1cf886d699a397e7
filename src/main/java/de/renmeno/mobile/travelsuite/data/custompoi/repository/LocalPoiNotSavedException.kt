package de.renmeno.mobile.travelsuite.data.custompoi.repository

// custom exception thrown when poi failed to be saved to local storage
class LocalPoiNotSavedException : Exception()
