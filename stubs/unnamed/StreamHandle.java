/* Stand-in for Glide 3's Resource (a decoded resource), as ServiceEndpoint (Glide 3's ResourceDecoder) names it. */
package unnamed;

public interface StreamHandle {
}
