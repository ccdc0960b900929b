package com.tellevan.mytourtalk.exceptions;

/**
 * Application specific exception.
 */
public class TourTalkException extends Exception {
}
