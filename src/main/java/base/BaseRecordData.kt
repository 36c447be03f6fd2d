package base

/**
 * The decoded data of one share-edit record; the record type says which subclass it is.
 */
abstract class BaseRecordData
