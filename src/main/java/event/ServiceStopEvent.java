package event;

/**
 * Posted by a download worker when it has nothing left to do; carries the service start id it
 * may stop.
 */
public class ServiceStopEvent {

    private final int startId;

    public ServiceStopEvent(int startId) {
        this.startId = startId;
    }

    public int getStartId() {
        return startId;
    }
}
