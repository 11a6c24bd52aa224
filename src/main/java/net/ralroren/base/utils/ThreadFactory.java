/*
 * Hands out executors. getThreadPool lazily creates one shared fixed pool of POOL_SIZE threads.
 * getSingleExecutor keeps one single-thread executor per id, so tasks under the same id run one
 * after another. newThread wraps a runnable in a new thread.
 */
package net.ralroren.base.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadFactory {
    private static final int POOL_SIZE = 12;
    private static ExecutorService mThreadPool;
    private static Map<String, ExecutorService> mExecutorMap;

    /**
     * 获取线程池，默认12个线程
     */
    public static ExecutorService getThreadPool(){
        if(mThreadPool == null){
            mThreadPool = Executors.newFixedThreadPool(POOL_SIZE);
        }

        return mThreadPool;
    }

    /**
     * 获取给定相同Id的线程池，保证线程依次执行
     */
    public static ExecutorService getSingleExecutor(String id){
        if(mExecutorMap == null){
            mExecutorMap = new HashMap<String, ExecutorService>();
        }

        // HashMap accepts a null id, which gets its own executor like any other key.
        ExecutorService executor = mExecutorMap.get(id);
        if(executor == null){
            executor = Executors.newSingleThreadExecutor();

            mExecutorMap.put(id, executor);
        }

        return executor;
    }

    /**
     * 获取一个线程
     */
    public static Thread newThread(Runnable runnable){
        // The thread is returned unstarted, so the caller must call start.
        Thread thread = new Thread(runnable);

        return thread;
    }
}
