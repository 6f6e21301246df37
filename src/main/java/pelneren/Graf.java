/*
 * An undirected graph whose vertices are int coordinate arrays, matched by their first two entries
 * through a linear search. A vertex's index is its insertion position, and the adjacency list at
 * that index holds its neighbours' indices. Adding an existing coordinate or an edge to an unknown
 * vertex does nothing, and edges are stored once in each direction.
 */
package pelneren;

import java.util.ArrayList;
import java.util.List;

public class Graf {
    
    private List<int[]> vertices = new ArrayList<>();
    private List<List<Integer>> adjacency = new ArrayList<>();
    
    /**
     * Returns the index of the first vertex with equal x and y, or -1 if there is none.
     */
    private int znajdzWierzcholek(int[] u) {
        for(int i = 0; i < vertices.size(); i++) {
            int[] w = vertices.get(i);
            if (w[0] == u[0] && w[1] == u[1]) {
                return i;
            }
        }
        return -1;
    }
    
    public void dodajWierzcholek(int[] u) {
        if (znajdzWierzcholek(u) >= 0) return; 
        vertices.add(u);
        adjacency.add(new ArrayList<Integer>());
    }
    
    public int[] N(int i) {
        return vertices.get(i);
    }
    
    public List<int[]> pobierzWierzcholki() {
        return vertices;
    }
    
    /**
     * For u equal to v, the vertex gets its own index once, because the second contains check sees
     * the first insertion.
     */
    public void dodajKrawedz(int[] u, int[] v) {
        int nu = znajdzWierzcholek(u);
        if (nu < 0) return;
        int nv = znajdzWierzcholek(v);
        if (nv < 0) return;
        List<Integer> eu = adjacency.get(nu);
        if(!eu.contains(nv)) {
            eu.add(nv);
        }
        List<Integer> ev = adjacency.get(nv);
        if (!ev.contains(nu)) {
            ev.add(nu);
        }
    }

    /**
     * Returns the stored neighbour list itself, so changes through it alter the graph.
     */
    public List<Integer> E(int[] u) {
        int nu = znajdzWierzcholek(u);
        if (nu < 0) return null;
        return adjacency.get(nu);
    }
    
    public boolean NEqual(int[] u, int[] v) {
        if (u[0] == v[0] && u[1] == v[1]) return true;
        else return false;
    }
    
}
