/*
 * Declares an empty class with no fields or methods.
 */
package com.quatatec.members.facade.models.qywx;

public class FriendsReportKeyValue {
}
