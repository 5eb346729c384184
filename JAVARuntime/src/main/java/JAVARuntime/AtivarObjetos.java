package JAVARuntime;

/**
 * Enables the object once segundosParaAtivar seconds have accumulated. It is never disabled here.
 */
public class AtivarObjetos extends Component {

    // Variáveis públicas que podem ser configuradas no Java Editor
    public SpatialObject objetoParaAtivar; // O objeto que será ativado
    public float segundosParaAtivar = 5f; // Quantos segundos para ativar o objeto

    private float tempoDecorrido = 0f; // Tempo decorrido desde o início

    @Override
    public void start() {
    }

    @Override
    public void repeat() {
        // Atualiza o tempo decorrido
        tempoDecorrido += Time.getDeltaTime();

        // Verifica se o tempo decorrido é maior ou igual ao tempo para ativar o objeto
        if (tempoDecorrido >= segundosParaAtivar) {
            // tempoDecorrido is never reset, so this call repeats on every frame after the
            // threshold.
            ativarObjeto(); // Chama a função para ativar o objeto
        }
    }

    // Função para ativar o objeto
    private void ativarObjeto() {
        if (objetoParaAtivar != null) {
            objetoParaAtivar.setEnabled(true); // Ativa o objeto
        }
    }
}
