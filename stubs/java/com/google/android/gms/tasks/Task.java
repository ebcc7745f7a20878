// Stand-in for Google Play services' Task. The stand-ins make only finished, successful tasks, so
// listeners are called at once.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T m_result;

    public Task(T result) {
        m_result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return m_result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
