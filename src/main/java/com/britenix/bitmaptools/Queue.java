/*
 * Declares queue operations matching java.util.Queue on top of Collection.
 */
package com.britenix.bitmaptools;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

	boolean add(E object);

	E element();

	boolean offer(E o);

	E peek();

	E poll();

	E remove();
}
