package com.lanvevan.common.bitmap.utils;

import java.util.Collection;

/**
 * Queue contract on Collection; each head operation comes in a removing form (poll, remove) and a
 * peeking form (peek, element).
 */
public interface Queue<E> extends Collection<E> {

	/**
	 * Inserts the specified element into this queue, if possible.
	 * 
	 * @param e
	 *            the element to be added
	 * @return {@code true} if the element was added
	 */
	boolean offer(E e);

	/**
	 * Retrieves and removes the head of the queue.
	 * 
	 * @return the head of the queue
	 */
	E poll();

	/**
	 * Retrieves and removes the head of this queue.
	 */
	E remove();

	/**
	 * Retrieves, but does not remove, the head of the queue.
	 * 
	 * @return the head of the queue
	 */
	E peek();

	/**
	 * Retrieves, but does not remove, the head of this queue.
	 */
	E element();

	/**
	 * Ensures that this collection contains the specified element.
	 */
	boolean add(E e);
}
