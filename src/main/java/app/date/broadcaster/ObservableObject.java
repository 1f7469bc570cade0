package app.date.broadcaster;

import java.util.Observable;

/**
 * One app-wide Observable. Receivers hand their intents to it, and every registered Observer gets
 * each one.
 */
public class ObservableObject extends Observable {

    private static ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    public void updateValue(Object data) {
        synchronized (this) {
            setChanged();
            notifyObservers(data);
        }
    }
}
