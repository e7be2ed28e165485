/*
 * Supplies the request body that PostRequest.request sends.
 */
package unnamed;

interface PayloadBuilder {
    public String buildPayload();
}
