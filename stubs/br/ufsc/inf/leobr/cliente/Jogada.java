/*
 * Stand-in for the NetGames client library: the move type that players send each other.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
