// Stand-in for the ads SDK's app start listener, handed to its service.
package mobileads;

public final class InitStatusListener {
}
