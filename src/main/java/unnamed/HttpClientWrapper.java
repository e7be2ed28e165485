package unnamed;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One HTTP client for one exchange; the connection goes when it is shut down. Android's own older
 * org.apache.http.conn.ssl classes shadow the library's, so https runs on the platform's TLS
 * sockets and host name check.
 */
public final class HttpClientWrapper {
    private CloseableHttpClient client;

    private static final LayeredConnectionSocketFactory TLS = new LayeredConnectionSocketFactory() {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                                    InetSocketAddress local, HttpContext context) throws IOException {
            if (local != null) {
                socket.bind(local);
            }
            socket.connect(remote, timeout);
            return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                throw new IOException("certificate does not match " + target);
            }
            return ssl;
        }
    };

    /** Both in milliseconds. */
    public void setTimeouts(int connectTimeout, int socketTimeout) {
        client = HttpClients.custom()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).register("https", TLS).build()))
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout).build()).build();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        if (client == null) {
            setTimeouts(0, 0);
        }
        return client.execute(request);
    }

    public void shutdown() {
        ProcessUtils.closeQuietly(client);
    }

    public void release() {
        shutdown();
    }
}
