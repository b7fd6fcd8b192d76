/*
 * Holds a single Data instance and has no behaviour.
 */
package com.appspot.mobile_results.dropinbucket;

public class notes {
	
    Data data = new Data();

}
