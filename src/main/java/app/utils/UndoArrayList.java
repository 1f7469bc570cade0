/*
 * Consumes items one at a time and can put them back. originalSequence holds pending items,
 * undoSequence keeps consumed ones keyed by position in insertion order, and cacheSequence stages
 * new items until fetchFromCache appends them. Elements are cast to LipVO throughout, so any other
 * element type fails with ClassCastException.
 */
package app.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class UndoArrayList <E> implements  Serializable{


    private final int limit=200;
    private volatile LinkedHashMap<Object,E> undoSequence;
    private volatile ArrayList<E> originalSequence;
    private volatile ArrayList<E> cacheSequence;
    private int index=-1;

    public UndoArrayList() {
        index=-1;
        undoSequence = new LinkedHashMap<>();
        originalSequence = new ArrayList<>();
        cacheSequence = new ArrayList<>();
    }

    /**
     * Moves the pending head into undoSequence under its position and increments index; returns
     * null when nothing is pending. A repeated position overwrites the stored item but keeps its
     * old place in key order.
     */
    public E next(){
        Object object=null;
        if (size()>0) {
            index++;
            object = get(0);
            undoSequence.put(((LipVO) object).getPosition(), (E) object);
            originalSequence.remove(0);
        }
        return (E)object;
    }
    public E next(int pos){
        Object object=null;
        if (size()>0 && size()>pos){
            object = get(pos);
            undoSequence.put(((LipVO) object).getPosition(), (E) object);
            originalSequence.remove(pos);
        }
        return (E)object;
    }
    /**
     * Acts only when two or more items are consumed, so the first one is never put back. The
     * newest key returns to the pending list, the list is re-sorted by ascending position, and
     * index resets to 0.
     */
    public E undo(){
        Object object=null;
        if (undoSequence.size()>1){
            Object mIndex=undoSequence.keySet().toArray()[undoSequence.keySet().toArray().length-1];
            object = undoSequence.get(mIndex);
            originalSequence.add((E) object);
            Collections.sort(originalSequence, new Comparator<E>() {
                public int compare(E o1, E o2) {
                    return ((LipVO)o1).getPosition()-((LipVO)o2).getPosition();
                }
            });
            undoSequence.remove(mIndex);
            index=0;
        }
         return (E)object;
    }
    /**
     * When nothing has been consumed yet, this consumes the pending head via next(), so calling it
     * can change state.
     */
    public E getCurrent(){
        Object  object = null;
        if (undoSequence.size()>0){
            Object mIndex=undoSequence.keySet().toArray()[undoSequence.keySet().toArray().length-1];
            object = undoSequence.get(mIndex);
        }else {
            object=next();
        }
        return (E)object;
    }
    public void clear(){
        index=-1;
        if (undoSequence!=null){
            undoSequence = new LinkedHashMap<Object, E>(limit);
        }
        if (originalSequence!=null){
            originalSequence.clear();
        }
        if (cacheSequence!=null){
            cacheSequence.clear();
        }
    }
    public int getIndex(){
        return index;
    }
    public E get(int index){

        return originalSequence.get(index);
    }
    /**
     * Stamps time with the consumed count plus the pending count, so 3 consumed and 2 pending
     * gives 5.
     */
    public boolean add(LipVO object){
        object.setTime(undoSequence.size()+originalSequence.size());
        originalSequence.add((E) object);
        return true;
    }
    public boolean addToCache(LipVO object){
        object.setTime(undoSequence.size()+originalSequence.size()+cacheSequence.size());
        cacheSequence.add((E) object);
        return true;
    }
    public boolean fetchFromCache(){
        originalSequence.addAll(cacheSequence);
        cacheSequence.clear();
        return true;
    }
    public int size(){
        return originalSequence.size();
    }
    /**
     * True once 30 or more items are staged.
     */
    public boolean isCacheAvailable(){
        return cacheSequence.size()>=30;
    }
}
