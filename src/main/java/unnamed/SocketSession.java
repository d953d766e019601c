/*
 * Holds the state of one socket connection; connected starts false and nothing here changes it.
 */
package unnamed;

import java.net.Socket;

public final class SocketSession {

    public BufferedSinkWrapper outputChannel;
    public ChannelReader inputChannel;
    public EventObserver handler;
    public Socket socket;
    public boolean connected = false;
    public String address;
    public SocketListener listener;
}
