/*
 * A Vector that reports add, addAll and remove(int) to one optional listener after the change is
 * made. The listener gets the operation name and either the boolean result or the removed element.
 * Only these three methods are overridden to notify.
 */
package com.weltazo.utils;

import java.util.Collection;
import java.util.Vector;

public class PreserveVector<E> extends Vector<E> {

    /**
     * Holds a single listener, so setting another one replaces the first.
     */
    private  DataChangeListener dataChangeListener;

    public PreserveVector() {
        super();
    }

    @Override
    public synchronized boolean add(E e) {
        boolean add = super.add(e);
        if (dataChangeListener != null){
            dataChangeListener.onDataChange("add", add);
        }
        return add;
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        // The listener is told "addAll" even when c is empty and the result is false.
        boolean addAll = super.addAll(c);
        if (dataChangeListener != null){
            dataChangeListener.onDataChange("addAll", addAll);
        }
        return addAll;
    }

    @Override
    public synchronized E remove(int index) {
        // An out-of-range index throws here, before the listener is called.
        E remove = super.remove(index);

        if(dataChangeListener != null){
            // Receives the removed element itself rather than a boolean.
            dataChangeListener.onDataChange("remove", remove);
        }
        return remove;
    }

    public void removeDatachangeListener(){
        this.dataChangeListener = null;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener){
        this.dataChangeListener = dataChangeListener;
    }

    public interface  DataChangeListener{
        void onDataChange(String operation, Object o);
    }
}
