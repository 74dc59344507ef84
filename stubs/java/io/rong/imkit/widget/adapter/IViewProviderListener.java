// Stand-in for RongCloud IMKit: listener type handed to message item providers (the kit passes none).
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
