package com.example.timeapp.thread;

/**
 * A Thread subclass that adds no fields or methods of its own.
 */
public class DayCountDownThread extends Thread {
}
