/*
 * Maps each upload request to a server, an endpoint and a priority. getPath joins the server host
 * and the endpoint path with no separator, so any slash must come from those values.
 */
package diagnostics.upload;

public enum UploadRequest {
   DATA_DELETE(Server.REGISTRATION, Endpoint.DATA_DELETE, 2),
   GET_POLICY(Server.POLICY, Endpoint.DEVICE_CONTROLLER_DIR, 1),
   SEND_LOG(Server.DLS, Endpoint.DLS_DIR, 2),
   SEND_BUFFERED_LOG(Server.DLS, Endpoint.DLS_DIR_BAT, 2);

   public final Server service;
   public final Endpoint endpoint;
   public final int priority;

   UploadRequest(Server service, Endpoint endpoint, int priority) {
      this.service = service;
      this.endpoint = endpoint;
      this.priority = priority;
   }

   public final String getPath() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.service.host);
      builder.append(this.endpoint.path);
      return builder.toString();
   }
}
