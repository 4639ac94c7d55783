/*
 * Supplies TLS sockets to the Apache client. connectSocket opens a new connection,
 * createSocket(Socket, ...) layers TLS over a socket that is already connected, and both check the
 * host name before handing the socket back. The SSLContext is built lazily on the first socket
 * request.
 */
package com.nb.mobile.nbpay.core.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.nb.mobile.nbpay.log.NbLog;

/**
 * LayeredSocketFactory for the "https" scheme. Every socket it makes comes from one SSLContext,
 * whose server checks go through CertChainTrustManager with the default trust store; the server's
 * certificate must also be issued for the host name that was asked for.
 */
public class TlsSocketFactory
implements LayeredSocketFactory {
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the platform pick its default source.
            context.init(null, new TrustManager[]{new CertChainTrustManager(null)}, null);
            return context;
        } catch (Exception e) {
            // Every failure, checked or not, becomes an IOException carrying only the original
            // message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (this.sslContext == null) {
            this.sslContext = TlsSocketFactory.createSslContext();
        }
        return this.sslContext;
    }

    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        // Both timeouts come from the client's params; zero means no limit for connect and for
        // reads.
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A passed-in socket must already be an SSLSocket, such as one from createSocket(), or the
        // cast throws ClassCastException.
        SSLSocket sslSocket = socket != null ? (SSLSocket)socket : (SSLSocket)this.createSocket();
        if (localAddress != null || localPort > 0) {
            // Example: localAddress set with localPort -1 binds to that address on port 0, so the
            // system picks a free port.
            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress localSocketAddress = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(localSocketAddress);
        }
        sslSocket.connect(remoteAddress, connectionTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // Checks the server certificate's names against host, starting the handshake if needed,
        // and throws SSLException on a mismatch before the socket is returned.
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }

    public Socket createSocket() throws IOException {
        return this.getSslContext().getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket)this.getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Equal when the other factory's context, built now if it had none, is the very same object as
     * this factory's current one; an IOException during that build is logged and counts as
     * unequal.
     */
    public boolean equals(Object object) {
        boolean equal = true;
        if (this != object) {
            if (object == null) {
                equal = false;
            } else if (!(object instanceof TlsSocketFactory)) {
                equal = false;
            } else {
                TlsSocketFactory other = (TlsSocketFactory)object;
                try {
                    if (this.sslContext == other.getSslContext()) return equal;
                } catch (IOException e) {
                    NbLog.errorOf(e);
                }
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Every instance shares one hash, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    public boolean isSecure(Socket socket) {
        return true;
    }
}
