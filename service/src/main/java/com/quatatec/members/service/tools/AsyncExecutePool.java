/*
 * Declares an empty class with no fields or methods.
 */
package com.quatatec.members.service.tools;

public class AsyncExecutePool {

}
