/*
 * Declares a class with no members, so it carries no state or behaviour.
 */
package pl.pelbenix.pwr.retrieval.scoring;

public class EFF{
    
}
