package androidx.datastore.core

/** A DataStore state that holds no value; an in-memory cache never replaces its state with one. */
interface NoValueDataState
