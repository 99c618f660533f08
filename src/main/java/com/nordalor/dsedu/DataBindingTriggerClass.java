/*
 * Declares an empty public class with no fields or methods.
 */
package com.nordalor.dsedu;

public class DataBindingTriggerClass {}
