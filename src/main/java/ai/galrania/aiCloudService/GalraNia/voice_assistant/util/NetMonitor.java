/*
 * Holds one lazily created instance that keeps a list of network-interrupt observers. Registering
 * skips null and duplicates. notifyNetInterrupt calls netInterrupt on every observer registered at
 * that moment.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.NetObserverImpl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络断开监听器
 * 采用观察者模式
 */

public class NetMonitor {

    private NetMonitor(){}

    private static NetMonitor mNetMonitor;

    public static NetMonitor getInstance(){
        if (mNetMonitor == null){
            mNetMonitor = new NetMonitor();
        }
        return mNetMonitor;
    }

    // Socket threads notify while activities register and unregister on the main thread.
    private CopyOnWriteArrayList<NetObserverImpl> observers = new CopyOnWriteArrayList<>();

    public void notifyNetInterrupt(){
        // Iterating a CopyOnWriteArrayList walks a snapshot, so an observer that unregisters
        // inside netInterrupt causes no ConcurrentModificationException.
        if(observers != null && observers.size() > 0){
            for(NetObserverImpl netObserver : observers){
                netObserver.netInterrupt();
            }
        }
    }

    public void registerObserver(NetObserverImpl netObserver){
        // contains uses equals, so an observer equal to one already present is not added twice.
        if(netObserver != null && !observers.contains(netObserver)){
            observers.add(netObserver);
        }
    }

    public void unregisterObserver(NetObserverImpl netObserver){
        // Removing an observer that was never registered, or null, leaves the list unchanged.
        observers.remove(netObserver);
    }
}
