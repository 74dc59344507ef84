/*
 * Declares a public adapter class with no fields or methods.
 */
package com.pelmedex.adapter;

public class AddFriendAdapter  {
}
