/*
 * Loads an OWL ontology from a file through the OWL API, creating a new ontology manager on each
 * call and loading from the file's absolute URI.
 */
package pl.pelbenix.pwr.ontology.io;

import java.io.File;
import java.net.URI;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

import pl.pelbenix.pwr.IOperator1P;

public class OWLOntologyLoader implements IOperator1P<OWLOntology, File>
{

    public OWLOntology apply(File file)
    {
        try 
        {
            OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
            // Using the absolute file makes a relative path resolve against the working directory
            // before it becomes a URI.
            URI physicalURI = file.getAbsoluteFile().toURI();
            OWLOntology ontology = manager.loadOntologyFromPhysicalURI(physicalURI);
            
            return ontology;
        } 
        catch (Exception ex) 
        {
            // Any loading failure is printed and reported as null, so callers must check the
            // result.
            ex.printStackTrace();
            return null;
        }
    }

}
