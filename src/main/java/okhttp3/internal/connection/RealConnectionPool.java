package okhttp3.internal.connection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The project's merged class under this name; here the leak report of a native map handle: it names the handle if the
 * handle's owner is collected before the handle is closed.
 */
public final class RealConnectionPool implements Runnable {
    public final String name;
    public final long id;
    /** 0 open, 1 closed. */
    public final AtomicInteger closed = new AtomicInteger();

    public RealConnectionPool(String name, long id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public void run() {
        if (closed.get() == 0) {
            System.err.println(name + " leaked without close(): id=" + id);
        }
    }
}
