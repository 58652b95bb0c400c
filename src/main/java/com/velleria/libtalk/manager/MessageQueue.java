/*
 * FIFO queue over an untyped LinkedList: offer appends at the tail, and poll and peek read the
 * head.
 */
package com.velleria.libtalk.manager;

import java.util.LinkedList;

public class MessageQueue {
    private LinkedList            queue;

    public MessageQueue() {
        queue = new LinkedList();
    }

    public void clear() {
        queue.clear();
    }

    // 判断队列是否为空，若为空则返回true，否则返回false
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    // 移除并返回队头元素，队列为空时返回提示文字
    public Object poll() {
        if (!queue.isEmpty()) {
            return queue.removeFirst();
        } else {
            return "队列为空";
        }
    }

    // 队尾添加新元素
    public void offer(Object element) {
        queue.addLast(element);
    }

    // 返回队头元素
    public Object peek() {
        // On an empty queue getFirst throws NoSuchElementException, unlike poll, which returns a
        // text message.
        return queue.getFirst();
    }

    // 返回队列的长度
    public int size() {
        return queue.size();
    }

}
