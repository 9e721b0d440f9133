package com.dalveren.app.infra.filedelivery.download.api;

/** A read of a download's bytes (ByteReader.read) that failed. */
public class ReadException extends Exception {
}
