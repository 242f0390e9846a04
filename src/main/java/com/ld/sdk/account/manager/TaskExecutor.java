/*
 * A process-wide singleton that passes Runnables to a cached thread pool, which reuses idle
 * threads and creates new ones as needed, so submitted tasks may run concurrently and in any
 * order. getInstance is synchronized, so only one pool is ever created.
 */
package com.ld.sdk.account.manager;

import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ld.sdk.core.util.Logger;

/**执行任务的工具类
 *
 */

public class TaskExecutor {

    private ExecutorService executor;

    private static TaskExecutor instance;

    public static synchronized TaskExecutor getInstance(){
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
        Timer timer = new Timer();
        Queue<Runnable> queue = new TaskQueue();
    }

    public void execute(Runnable runnable) {
        // A null runnable is dropped here instead of reaching the pool, whose execute throws on
        // null.
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    private class TaskQueue extends ConcurrentLinkedQueue<Runnable> {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean add(final Runnable task) {
            super.add(task);

            Logger.log("网络任务队列的个数--> " + size());
            // size() is at least 1 right after the add, so every add submits a worker. That worker
            // runs the added task, removes the head, then keeps running and removing whatever is
            // at the head until the queue is empty.
            if (size() >= 1) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                        poll();
                        Logger.log("网络任务队列的个数--> " + size());
                        while (true) {
                            Runnable task = peek();
                            if (task == null) {
                                break;
                            }
                            task.run();
                            poll();
                            Logger.log("网络任务队列的个数--> " + size());
                        }
                    }
                });
            }
            return true;
        }
    }

}
