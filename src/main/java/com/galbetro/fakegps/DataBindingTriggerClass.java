/*
 * Declares an empty public class with no fields or methods.
 */
package com.galbetro.fakegps;

public class DataBindingTriggerClass {

}
