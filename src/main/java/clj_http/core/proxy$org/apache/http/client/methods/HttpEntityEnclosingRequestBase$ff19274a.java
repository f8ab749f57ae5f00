/*
 * Lets Clojure code supply the behaviour of an HTTP request that carries an entity, one method at
 * a time. Each override looks up a function in __clojureFnMap under its own method name. If it
 * finds one, it calls it with this proxy followed by the method's arguments and casts the result
 * to the return type. Otherwise the HttpEntityEnclosingRequestBase implementation runs. Until
 * __initClojureFnMappings is called the map is null, RT.get yields null for every key, and every
 * method except getMethod falls back to the superclass.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

public class HttpEntityEnclosingRequestBase$ff19274a extends HttpEntityEnclosingRequestBase implements IProxy {
	/**
	 * Maps method-name strings to IFn values. It is volatile so that a map installed or replaced
	 * by one thread is seen by calls on another thread without locking.
	 */
	private volatile IPersistentMap __clojureFnMap;

	public void __initClojureFnMappings(IPersistentMap m) {
		// Replaces every mapping at once, so any method whose name is absent from m goes back to
		// the superclass behaviour.
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// Conses m onto the current map, which adds m's entries to it. Where a key is in both, the
		// function from m wins, and keys found only in the old map are kept. The result is a new
		// persistent map stored in the field, so readers see either the old set or the whole new
		// one.
		__clojureFnMap = (IPersistentMap) ((IPersistentCollection) __clojureFnMap).cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public void reset() {
		// The lookup runs on every call, not once, so a mapping changed later takes effect on the
		// very next call.
		Object f_ = RT.get(__clojureFnMap, "reset");
		if (f_ != null) {
			((IFn) f_).invoke(this);
		} else
			super.reset();
	}

	public void addHeader(Header header) {
		// Both addHeader overloads look up the same "addHeader" key, so one function serves both.
		// Here it receives (this, header) and in the overload below (this, name, value), so it
		// must accept both arities if both overloads are used.
		Object f_ = RT.get(__clojureFnMap, "addHeader");
		if (f_ != null) {
			((IFn) f_).invoke(this, header);
		} else
			super.addHeader(header);
	}

	public void addHeader(String name, String value) {
		Object f_ = RT.get(__clojureFnMap, "addHeader");
		if (f_ != null) {
			((IFn) f_).invoke(this, name, value);
		} else
			super.addHeader(name, value);
	}

	public void setURI(URI uri) {
		Object f_ = RT.get(__clojureFnMap, "setURI");
		if (f_ != null) {
			((IFn) f_).invoke(this, uri);
		} else
			super.setURI(uri);
	}

	public void completed() {
		Object f_ = RT.get(__clojureFnMap, "completed");
		if (f_ != null) {
			((IFn) f_).invoke(this);
		} else
			super.completed();
	}

	public void setConfig(RequestConfig config) {
		Object f_ = RT.get(__clojureFnMap, "setConfig");
		if (f_ != null) {
			((IFn) f_).invoke(this, config);
		} else
			super.setConfig(config);
	}

	public boolean equals(Object obj) {
		Object f_ = RT.get(__clojureFnMap, "equals");
		// The function must return a java.lang.Boolean because the cast unboxes it; a nil result
		// throws instead of yielding false.
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this, obj) : super.equals(obj);
	}

	public void setParams(HttpParams params) {
		Object f_ = RT.get(__clojureFnMap, "setParams");
		if (f_ != null) {
			((IFn) f_).invoke(this, params);
		} else
			super.setParams(params);
	}

	public boolean expectContinue() {
		Object f_ = RT.get(__clojureFnMap, "expectContinue");
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this) : super.expectContinue();
	}

	public void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) {
		Object f_ = RT.get(__clojureFnMap, "setReleaseTrigger");
		if (f_ != null) {
			((IFn) f_).invoke(this, releaseTrigger);
		} else
			super.setReleaseTrigger(releaseTrigger);
	}

	public void setConnectionRequest(ClientConnectionRequest connRequest) {
		Object f_ = RT.get(__clojureFnMap, "setConnectionRequest");
		if (f_ != null) {
			((IFn) f_).invoke(this, connRequest);
		} else
			super.setConnectionRequest(connRequest);
	}

	public void setEntity(HttpEntity entity) {
		Object f_ = RT.get(__clojureFnMap, "setEntity");
		if (f_ != null) {
			((IFn) f_).invoke(this, entity);
		} else
			super.setEntity(entity);
	}

	public String toString() {
		Object f_ = RT.get(__clojureFnMap, "toString");
		return (f_ != null) ? (String) ((IFn) f_).invoke(this) : super.toString();
	}

	public void setHeader(String name, String value) {
		// Shares the "setHeader" key with setHeader(Header), so the function is called with three
		// arguments here and with two there.
		Object f_ = RT.get(__clojureFnMap, "setHeader");
		if (f_ != null) {
			((IFn) f_).invoke(this, name, value);
		} else
			super.setHeader(name, value);
	}

	public URI getURI() {
		Object f_ = RT.get(__clojureFnMap, "getURI");
		return (f_ != null) ? (URI) ((IFn) f_).invoke(this) : super.getURI();
	}

	public int hashCode() {
		Object f_ = RT.get(__clojureFnMap, "hashCode");
		// Any Number the function returns is narrowed by intValue. A Clojure long such as 42 gives
		// 42, while a value beyond int range keeps only its low 32 bits.
		return (f_ != null) ? ((Number) ((IFn) f_).invoke(this)).intValue() : super.hashCode();
	}

	public HeaderIterator headerIterator() {
		Object f_ = RT.get(__clojureFnMap, "headerIterator");
		// The same "headerIterator" function also serves headerIterator(String), where it receives
		// the name as an extra argument.
		return (f_ != null) ? (HeaderIterator) ((IFn) f_).invoke(this) : super.headerIterator();
	}

	public void setHeaders(Header[] headers) {
		Object f_ = RT.get(__clojureFnMap, "setHeaders");
		if (f_ != null) {
			((IFn) f_).invoke(this, headers);
		} else
			super.setHeaders(headers);
	}

	public boolean isAborted() {
		Object f_ = RT.get(__clojureFnMap, "isAborted");
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this) : super.isAborted();
	}

	public void releaseConnection() {
		Object f_ = RT.get(__clojureFnMap, "releaseConnection");
		if (f_ != null) {
			((IFn) f_).invoke(this);
		} else
			super.releaseConnection();
	}

	public RequestConfig getConfig() {
		Object f_ = RT.get(__clojureFnMap, "getConfig");
		return (f_ != null) ? (RequestConfig) ((IFn) f_).invoke(this) : super.getConfig();
	}

	public Header[] getAllHeaders() {
		Object f_ = RT.get(__clojureFnMap, "getAllHeaders");
		return (f_ != null) ? (Header[]) ((IFn) f_).invoke(this) : super.getAllHeaders();
	}

	public void removeHeader(Header header) {
		Object f_ = RT.get(__clojureFnMap, "removeHeader");
		if (f_ != null) {
			((IFn) f_).invoke(this, header);
		} else
			super.removeHeader(header);
	}

	public void removeHeaders(String name) {
		Object f_ = RT.get(__clojureFnMap, "removeHeaders");
		if (f_ != null) {
			((IFn) f_).invoke(this, name);
		} else
			super.removeHeaders(name);
	}

	public boolean containsHeader(String name) {
		Object f_ = RT.get(__clojureFnMap, "containsHeader");
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this, name) : super.containsHeader(name);
	}

	public Header getLastHeader(String name) {
		Object f_ = RT.get(__clojureFnMap, "getLastHeader");
		return (f_ != null) ? (Header) ((IFn) f_).invoke(this, name) : super.getLastHeader(name);
	}

	public void started() {
		Object f_ = RT.get(__clojureFnMap, "started");
		if (f_ != null) {
			((IFn) f_).invoke(this);
		} else
			super.started();
	}

	public void setCancellable(Cancellable cancellable) {
		Object f_ = RT.get(__clojureFnMap, "setCancellable");
		if (f_ != null) {
			((IFn) f_).invoke(this, cancellable);
		} else
			super.setCancellable(cancellable);
	}

	public void setProtocolVersion(ProtocolVersion version) {
		Object f_ = RT.get(__clojureFnMap, "setProtocolVersion");
		if (f_ != null) {
			((IFn) f_).invoke(this, version);
		} else
			super.setProtocolVersion(version);
	}

	public void setHeader(Header header) {
		Object f_ = RT.get(__clojureFnMap, "setHeader");
		if (f_ != null) {
			((IFn) f_).invoke(this, header);
		} else
			super.setHeader(header);
	}

	public HeaderIterator headerIterator(String name) {
		Object f_ = RT.get(__clojureFnMap, "headerIterator");
		return (f_ != null) ? (HeaderIterator) ((IFn) f_).invoke(this, name) : super.headerIterator(name);
	}

	public ProtocolVersion getProtocolVersion() {
		Object f_ = RT.get(__clojureFnMap, "getProtocolVersion");
		return (f_ != null) ? (ProtocolVersion) ((IFn) f_).invoke(this) : super.getProtocolVersion();
	}

	public Header[] getHeaders(String name) {
		Object f_ = RT.get(__clojureFnMap, "getHeaders");
		return (f_ != null) ? (Header[]) ((IFn) f_).invoke(this, name) : super.getHeaders(name);
	}

	/**
	 * A mapped function's result is returned without any check. Without a mapping the superclass
	 * clone runs and its CloneNotSupportedException propagates.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object f_ = RT.get(__clojureFnMap, "clone");
		return (f_ != null) ? (Object) ((IFn) f_).invoke(this) : super.clone();
	}

	public HttpEntity getEntity() {
		Object f_ = RT.get(__clojureFnMap, "getEntity");
		return (f_ != null) ? (HttpEntity) ((IFn) f_).invoke(this) : super.getEntity();
	}

	public void abort() {
		Object f_ = RT.get(__clojureFnMap, "abort");
		if (f_ != null) {
			((IFn) f_).invoke(this);
		} else
			super.abort();
	}

	public RequestLine getRequestLine() {
		// Without a mapping the superclass builds the request line, and HttpRequestBase takes the
		// method name from getMethod. That call therefore also fails when "getMethod" has no
		// function.
		Object f_ = RT.get(__clojureFnMap, "getRequestLine");
		return (f_ != null) ? (RequestLine) ((IFn) f_).invoke(this) : super.getRequestLine();
	}

	public Header getFirstHeader(String name) {
		Object f_ = RT.get(__clojureFnMap, "getFirstHeader");
		return (f_ != null) ? (Header) ((IFn) f_).invoke(this, name) : super.getFirstHeader(name);
	}

	public HttpParams getParams() {
		Object f_ = RT.get(__clojureFnMap, "getParams");
		return (f_ != null) ? (HttpParams) ((IFn) f_).invoke(this) : super.getParams();
	}

	public String getMethod() {
		Object f_ = RT.get(__clojureFnMap, "getMethod");
		// getMethod is abstract in the superclass, so there is no fallback: without a "getMethod"
		// function every call throws UnsupportedOperationException naming the method. Any request
		// built from this proxy needs that mapping, for example a function returning "POST".
		if (f_ != null)
			return (String) ((IFn) f_).invoke(this);
		throw new UnsupportedOperationException("getMethod");
	}
}
