package com.jalrevio.globalBuyer.javabean;

/**
 * Reply to deleting a transshipment; TransportApi passes it on and nothing reads a field of it.
 */
public class DeleteTransportEntity {
}
