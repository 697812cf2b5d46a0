/*
 * Keeps per-event lists of callbacks and calls them when an event is dispatched. A registration is
 * identified by its owner and callback pair, compared by reference. Adding the same pair twice
 * keeps one entry, and removal needs that same pair. Dispatch walks a snapshot of the list, so
 * callbacks run in the order they were registered.
 */
package com.selnenex.spiderlive.observer.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Observer {
    /**
     * Each event name maps to a list, created on first registration. removeObserver never deletes
     * the key, so an emptied list stays and later dispatches walk an empty copy.
     */
    private Map<String,List<CallbackHolder>> eventMap=new HashMap<>();
    public void addObserver(String event,Object owner, IRunnableWithParams callback){
        if(!eventMap.containsKey(event)){
            eventMap.put(event,new ArrayList<CallbackHolder>());
        }
        List<CallbackHolder> holders=eventMap.get(event);
        CallbackHolder holder=new CallbackHolder(owner,callback);
        // Deduplicates: the holder is added only if no existing entry has the identical owner and
        // callback references.
        if(isContainHolder(holders,holder)==-1){
            holders.add(holder);
        }
    }
    public void removeObserver(String event,Object owner, IRunnableWithParams callback){
        if(!eventMap.containsKey(event)){
            return;
        }
        List<CallbackHolder> holders=eventMap.get(event);
        CallbackHolder holder=new CallbackHolder(owner,callback);
        // A fresh holder is built only to find the stored one by reference equality of its two
        // fields; its own identity does not matter.
        int location=isContainHolder(holders,holder);
        if(location==-1){
            return;
        }
        holders.remove(location);
    }
    public void dispatchEvent(String event,Object...params){
        if(!eventMap.containsKey(event)){
            return;
        }
        // A copy is walked, so a callback that adds or removes a registration during dispatch
        // changes only later dispatches.
        List<CallbackHolder> holders=new ArrayList<>(eventMap.get(event));
        CallbackHolder holder;
        for(int i=0;i<holders.size();i++){
            holder=holders.get(i);
            holder.callback.run(event,params);
        }
    }
    /**
     * Linear search returning the index of the first matching holder, or -1 when none matches or
     * the list is empty.
     */
    public int isContainHolder(List<CallbackHolder> holders,CallbackHolder holder){
        for(int i=0;i<holders.size();i++){
            if(holders.get(i).compareTo(holder)==0){
                return i;
            }
        }
        return -1;
    }

    private static class CallbackHolder implements Comparable<CallbackHolder>{
        public Object owner;
        public IRunnableWithParams callback;
        public CallbackHolder(Object owner,IRunnableWithParams callback){
            this.owner=owner;
            this.callback=callback;
        }
        @Override
        public int compareTo(CallbackHolder another) {
            // Used here only as an equality test: 0 when both owner and callback are the same
            // references, 1 otherwise.
            return owner==another.owner&&callback==another.callback?0:1;
        }
    }
}
