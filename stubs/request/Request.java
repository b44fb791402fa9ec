// Stand-in for the outside network client's request.
package request;

public class Request {
}
