// Stand-in for the outside network client: send keeps the request here and sends nothing.
package client;

import java.util.ArrayList;
import java.util.List;

import request.Request;

public class Client {
    public final List<Request> sent = new ArrayList<>();

    public void send(Request request) {
        sent.add(request);
    }
}
