/*
 * Sends the request given at construction through the client whenever a failure is reported,
 * whatever exception is passed in.
 */
package app.tasks;

import client.Client;

import request.Request;

public final class FailureReporter {
    public final Client client;
    public final Request request;

    public FailureReporter(Client client, Request request) {
        this.client = client;
        this.request = request;
    }

    public final void reportFailure(Exception e) {
        client.send(request);
    }
}
