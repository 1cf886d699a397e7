package de.renmeno.mobile.travelsuite.data.custompoi.repository

// custom exception, thrown when a poi for which refId has been passed, is not found in local storage
class LocalPoiNotFoundException : Exception()
