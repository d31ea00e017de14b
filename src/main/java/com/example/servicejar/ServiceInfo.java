/*
 * Serializable holder of four public String fields, with no behavior.
 */
package com.example.servicejar;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

	public String description, name, value, path;

}
