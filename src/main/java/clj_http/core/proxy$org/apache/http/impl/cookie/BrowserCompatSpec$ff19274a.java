/*
 * Lets Clojure code override, one method at a time, how a browser-compatible cookie spec parses,
 * validates, matches and formats cookies. Each override looks up a function in __clojureFnMap by
 * method name and calls it with this proxy and the arguments. When no function is mapped it falls
 * back to BrowserCompatSpec. The map is null until __initClojureFnMappings runs, so until then
 * every call uses the superclass code, including any call made while the superclass constructor
 * runs.
 */
package clj_http.core.proxy$org.apache.http.impl.cookie;

import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieAttributeHandler;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.BrowserCompatSpecFactory;

public class BrowserCompatSpec$ff19274a extends BrowserCompatSpec implements IProxy {
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Each constructor only forwards to the matching BrowserCompatSpec constructor and installs no
	 * mappings. __initClojureFnMappings has to be called afterwards for any override to apply.
	 */
	public BrowserCompatSpec$ff19274a(String[] datePatterns, BrowserCompatSpecFactory.SecurityLevel securityLevel) {
		super(datePatterns, securityLevel);
	}

	public BrowserCompatSpec$ff19274a(String[] datePatterns) {
		super(datePatterns);
	}

	public BrowserCompatSpec$ff19274a() {
		super();
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// Merges m into the current map, with m's functions replacing those under the same names.
		// It expects the map to have been set by __initClojureFnMappings first.
		__clojureFnMap = (IPersistentMap) ((IPersistentCollection) __clojureFnMap).cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public List formatCookies(List cookies) {
		Object f_ = RT.get(__clojureFnMap, "formatCookies");
		return (f_ != null) ? (List) ((IFn) f_).invoke(this, cookies) : super.formatCookies(cookies);
	}

	public boolean equals(Object obj) {
		Object f_ = RT.get(__clojureFnMap, "equals");
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this, obj) : super.equals(obj);
	}

	public CookieAttributeHandler findAttribHandler(String name) {
		Object f_ = RT.get(__clojureFnMap, "findAttribHandler");
		return (f_ != null) ? (CookieAttributeHandler) ((IFn) f_).invoke(this, name) : super.findAttribHandler(name);
	}

	public CookieAttributeHandler getAttribHandler(String name) {
		Object f_ = RT.get(__clojureFnMap, "getAttribHandler");
		return (f_ != null) ? (CookieAttributeHandler) ((IFn) f_).invoke(this, name) : super.getAttribHandler(name);
	}

	public String toString() {
		Object f_ = RT.get(__clojureFnMap, "toString");
		return (f_ != null) ? (String) ((IFn) f_).invoke(this) : super.toString();
	}

	public int getVersion() {
		Object f_ = RT.get(__clojureFnMap, "getVersion");
		// The function may return any Number. For example, a Clojure long 1 becomes the int 1
		// through intValue.
		return (f_ != null) ? ((Number) ((IFn) f_).invoke(this)).intValue() : super.getVersion();
	}

	public int hashCode() {
		Object f_ = RT.get(__clojureFnMap, "hashCode");
		return (f_ != null) ? ((Number) ((IFn) f_).invoke(this)).intValue() : super.hashCode();
	}

	public void validate(Cookie cookie, CookieOrigin origin) {
		Object f_ = RT.get(__clojureFnMap, "validate");
		if (f_ != null) {
			((IFn) f_).invoke(this, cookie, origin);
		} else
			super.validate(cookie, origin);
	}

	public void registerAttribHandler(String name, CookieAttributeHandler handler) {
		Object f_ = RT.get(__clojureFnMap, "registerAttribHandler");
		if (f_ != null) {
			((IFn) f_).invoke(this, name, handler);
		} else
			super.registerAttribHandler(name, handler);
	}

	public List parse(HeaderElement[] elements, CookieOrigin origin) {
		// Both parse overloads share the "parse" key and both call the function with three
		// arguments. A single function therefore sees either a HeaderElement array or a single
		// Header as its second argument and must tell them apart by type.
		Object f_ = RT.get(__clojureFnMap, "parse");
		return (f_ != null) ? (List) ((IFn) f_).invoke(this, elements, origin) : super.parse(elements, origin);
	}

	public List parse(Header header, CookieOrigin origin) {
		Object f_ = RT.get(__clojureFnMap, "parse");
		return (f_ != null) ? (List) ((IFn) f_).invoke(this, header, origin) : super.parse(header, origin);
	}

	public boolean match(Cookie cookie, CookieOrigin origin) {
		Object f_ = RT.get(__clojureFnMap, "match");
		// The function must return a java.lang.Boolean; a nil result cannot be unboxed and throws
		// rather than counting as no match.
		return (f_ != null) ? (Boolean) ((IFn) f_).invoke(this, cookie, origin) : super.match(cookie, origin);
	}

	public Object clone() throws CloneNotSupportedException {
		Object f_ = RT.get(__clojureFnMap, "clone");
		// The mapped function's result is returned unchecked. Without a mapping,
		// BrowserCompatSpec's clone runs and any CloneNotSupportedException propagates to the
		// caller.
		return (f_ != null) ? (Object) ((IFn) f_).invoke(this) : super.clone();
	}

	public Collection getAttribHandlers() {
		Object f_ = RT.get(__clojureFnMap, "getAttribHandlers");
		return (f_ != null) ? (Collection) ((IFn) f_).invoke(this) : super.getAttribHandlers();
	}

	public Header getVersionHeader() {
		Object f_ = RT.get(__clojureFnMap, "getVersionHeader");
		return (f_ != null) ? (Header) ((IFn) f_).invoke(this) : super.getVersionHeader();
	}
}
