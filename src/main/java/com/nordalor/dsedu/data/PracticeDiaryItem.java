/*
 * Declares an empty class whose instances hold no data and offer no behavior.
 */
package com.nordalor.dsedu.data;

public class PracticeDiaryItem {
}
