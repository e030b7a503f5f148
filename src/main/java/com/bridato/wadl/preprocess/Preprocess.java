/*
 * Reads a WADL application document with JAXB, strips every documentation element from it, and
 * rebuilds each resources block so resource nesting follows path segments. The input and output
 * file paths come from the first two program arguments. Each resources block is first flattened
 * into a list of resources sorted by full relative path, with parameters of enclosing resources
 * copied down. The list is then regrouped into a tree with one resource per path segment, and the
 * application is marshalled to the output file.
 */
package com.bridato.wadl.preprocess;

import com.bridato.wadl.Application;
import com.bridato.wadl.Method;
import com.bridato.wadl.Option;
import com.bridato.wadl.Param;
import com.bridato.wadl.Representation;
import com.bridato.wadl.Request;
import com.bridato.wadl.Resource;
import com.bridato.wadl.Resources;
import com.bridato.wadl.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Preprocess {

    public static void main(String[] args) throws JAXBException {

        JAXBContext jc;
        // The context is built from a package name, so JAXB looks for the generated classes and
        // their ObjectFactory in com.bridato.wadl.
        jc = JAXBContext.newInstance("com.bridato.wadl");
        Unmarshaller u = jc.createUnmarshaller();
        Marshaller m = jc.createMarshaller();

        File f = new File(args[0]);
        Application app = (Application) u.unmarshal(f);

        // Runs on the original tree, recursing through nested resources, so every level loses its
        // docs before paths are rewritten.
        sanitizeApplication(app);

        // flatten every resource tree, then nest it again by path segments
        List<Resources> newres = new ArrayList<Resources>();
        for (Resources res : app.getResources()) {
            newres.add(nestResources(flattenResources(res)));
        }
        app.getResources().clear();
        app.getResources().addAll(newres);

        File f1 = new File(args[1]);
        File parent = f1.getParentFile();
        // Missing parent directories are created so marshal can open the file; a bare file name
        // has no parent and needs none.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        m.marshal(app, f1);
    }

    private static void sanitizeApplication(Application app) {
        app.getDocs().clear();
        for (Resources r : app.getResources()) {
            r.getDocs().clear();
            for (Resource r1 : r.getResources()) {
                sanitizeResource(r1);
            }
        }

        for (Object o : app.getParams()) {
            if (o instanceof Param) {
                sanitizeParam((Param) o);
            }
        }
    }

    private static void sanitizeResource(Resource r1) {
        r1.getDocs().clear();
        for (Param p : r1.getParams()) {
            sanitizeParam(p);
        }

        for (Object o : r1.getMethodsOrResources()) {
            if (o instanceof Method) {
                Method m = (Method) o;
                m.getDocs().clear();
                Request r = m.getRequest();
                if (r != null) {
                    r.getDocs().clear();
                    for (Param p : r.getParams()) {
                        sanitizeParam(p);
                    }
                    for (Representation representation : r.getRepresentations()) {
                        representation.getDocs().clear();
                    }
                }

                for (Response res : m.getResponses()) {
                    res.getDocs().clear();
                    for (Param p : res.getParams()) {
                        sanitizeParam(p);
                    }
                    for (Representation representation : res.getRepresentations()) {
                        representation.getDocs().clear();
                    }
                }
            } else if (o instanceof Resource) {
                sanitizeResource((Resource) o);
            }
        }
    }

    private static void sanitizeParam(Param p) {
        p.getDocs().clear();
        for (Option o : p.getOptions()) {
            o.getDocs().clear();
        }
    }

    /**
     * Builds a new Resources holding one flat entry for each resource that has at least one
     * method, ordered by full path.
     */
    private static Resources flattenResources(Resources res) {
        Resources nres = new Resources();
        String base = res.getBase();
        if (base != null) {
            // remove any trailing "/"
            if (base.endsWith("/")) {
                // Only one trailing slash is removed: "x/api/" becomes "x/api", but "x/api//"
                // keeps one slash.
                base = base.substring(0, base.length() - 1);
            }
            nres.setBase(base);
        }
        List<Resource> rl = new ArrayList<Resource>();
        for (Resource r : res.getResources()) {
            // Top-level resources start with no path prefix and pass their own param list as the
            // inherited one.
            flattenResource(null, rl, r, r.getParams());
        }

        // String.compareTo orders by character code, so "a/b" sorts before "a/b/c" and "B" before
        // "a".
        Collections.sort(rl, new Comparator<Resource>() {

            @Override
            public int compare(Resource r1, Resource r2) {
                return r1.getPath().compareTo(r2.getPath());
            }

        });

        for (Resource r : rl) {
            // Flattening has already detached child resources, so this list holds only methods;
            // resources that merely grouped children are dropped here.
            if (r.getMethodsOrResources().size() > 0) {
                nres.getResources().add(r);
            }
        }
        return nres;
    }

    /**
     * Prefixes r's path with path, appends r to top, merges inherited params into r, then detaches
     * each child and recurses, so top ends up in pre-order with every path relative to the base.
     */
    private static void flattenResource(String path, List<Resource> top, Resource r, List<Param> parentParams) {
        String localpath = r.getPath();
        if (localpath.startsWith("/")) {
            localpath = localpath.substring(1);
        }
        String newpath = localpath;
        if (path != null) {
            if (path.endsWith("/")) {
                // For path "a/" and local path "b" this gives "a/b"; for "a" and "/b/{id}" it
                // gives "a/b/{id}".
                newpath = path + localpath;
            } else {
                newpath = path + "/" + localpath;
            }
        }
        if (newpath.startsWith("/")) {
            newpath = newpath.substring(1);
        }
        r.setPath(newpath);
        top.add(r);
        // Children are gathered before the params are merged and removed only afterwards, so the
        // loop that removes them iterates this copy, not the list being changed.
        List<Resource> subres = new ArrayList<Resource>();
        for (Object o : r.getMethodsOrResources()) {
            if (o instanceof Resource) {
                subres.add((Resource) o);
            }
        }

        // Walking parents from last to first and inserting at index 0 keeps them in order ahead of
        // r's own params; a parent is skipped when r has a param with the same name or href.
        // Example: parents [p, q], own [q2 named like q, s] gives [p, q2, s].
        for (int x = parentParams.size() - 1; x >= 0; x--) {
            Param pp = parentParams.get(x);
            boolean add = true;
            for (Param locparam : r.getParams()) {
                if (locparam.getName() != null && pp.getName() != null && locparam.getName().equals(pp.getName())) {
                    add = false;
                } else if (locparam.getHref() != null && pp.getHref() != null && locparam.getHref().equals(pp.getHref())) {
                    add = false;
                }
            }
            if (add) {
                r.getParams().add(0, pp);
            }
        }

        if (!subres.isEmpty()) {
            // Children get a copy of the inherited list, so siblings never see each other's
            // additions; r's params are appended only without a name or href match, so on a clash
            // the ancestor's version is passed down. Example: inherited [p, q], r [p, q2, s] gives
            // [p, q, s].
            ArrayList<Param> resParams = new ArrayList<Param>(parentParams);
            for (Param p : r.getParams()) {
                // does the parents list params already have it?
                boolean contains = false;
                for (Param pp : resParams) {
                    if (pp.getName() != null && p.getName() != null && pp.getName().equals(p.getName())) {
                        contains = true;
                    } else if (pp.getHref() != null && p.getHref() != null && pp.getHref().equals(p.getHref())) {
                        contains = true;
                    }

                }
                if (!contains) {
                    resParams.add(p);
                }
            }
            for (Resource sr : subres) {
                r.getMethodsOrResources().remove(sr);
                flattenResource(newpath, top, sr, resParams);
            }
        }
    }

    /**
     * Turns each flat entry into a chain of new resources, one per path segment, ending in the
     * original resource.
     */
    private static Resources nestResources(Resources res) {

        Resources nres = new Resources();
        for (Resource r : res.getResources()) {
            List<Resource> prev = nres.getResources();
            String path = r.getPath();
            List<String> tokens = new ArrayList<String>();
            // StringTokenizer skips empty tokens, so "a//b" and "/a/b" both yield [a, b].
            StringTokenizer st = new StringTokenizer(path, "/");
            while (st.hasMoreElements()) {
                tokens.add(st.nextToken());
            }
            Resource topr = null;
            if (tokens.size() > 1) {
                // Example: "a/b/c" becomes a new "a" holding a new "b" holding the original
                // renamed "c". Chains are built per entry and not merged, so "a/b" and "a/c" give
                // two separate top-level "a" resources.
                topr = new Resource();
                topr.setPath(tokens.get(0));
                Resource prevr = topr;
                for (int x = 1; x < tokens.size(); x++) {
                    String token = tokens.get(x);
                    if (x < tokens.size() - 1) {
                        Resource nextr = new Resource();
                        nextr.setPath(token);
                        prevr.getMethodsOrResources().add(nextr);
                        prevr = nextr;
                    } else {
                        r.setPath(token);
                        prevr.getMethodsOrResources().add(r);
                    }
                }
            } else {
                // A one-segment or empty path keeps the resource as it is, path unchanged.
                topr = r;
            }
            prev.add(topr);
        }
        return nres;
    }
}
