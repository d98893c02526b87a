/*
 * Declares an empty class with no fields or methods.
 */
package com.quatatec.members.service.config.job;

public class JOBConstants {
}
