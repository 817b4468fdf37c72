/*
 * HTTP verbs HttpHelper accepts; upper-cased names become the request method.
 */
package com.sc.smarthouse.core.net;

public enum HttpMethod
{
	Get,
	Post
}
