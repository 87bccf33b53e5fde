// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<T> {
    private final SourcedTask<T> task = new SourcedTask<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        // A null exception is not rejected and completes the task as a success with a null result;
        // Play services Tasks throws on null.
        task.complete(null, e);
    }

    private static final class SourcedTask<T> extends Task<T> {
        private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        synchronized void complete(T result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            for (OnCompleteListener<T> l : listeners) {
                post(l);
            }
            listeners.clear();
        }

        private void post(final OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(SourcedTask.this);
                }
            });
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized T getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Wraps in a plain RuntimeException, where Play services throws
                // RuntimeExecutionException.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            if (complete) {
                post(listener);
            } else {
                listeners.add(listener);
            }
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
            return addOnCompleteListener(new OnCompleteListener<T>() {
                @Override
                public void onComplete(Task<T> task) {
                    if (task.isSuccessful()) {
                        listener.onSuccess(task.getResult());
                    }
                }
            });
        }
    }
}
