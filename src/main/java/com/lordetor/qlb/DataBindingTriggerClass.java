package com.lordetor.qlb;

/**
 * This class is a trigger to enable data binding view generation for data binding enabled layouts.
 */
public class DataBindingTriggerClass {
}
